/*
 * Builds the Koin modules. The data module registers one Room database file, one Settings and one
 * ExcludedAppsCache, and the repositories module registers one NotificationRepository. Each is a
 * single, made from the Android context Koin was started with on its first request and shared
 * after that.
 */
package di

import androidx.room.Room
import com.minolin.notificationhistory.data.database.AppDatabase
import config.ExcludedAppsCache
import config.Settings
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import repository.NotificationRepository

object KoinModules {

    fun dataModule(): Module = module {
        single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "notification_history.db").build() }
        single { Settings(androidContext()) }
        single { ExcludedAppsCache() }
    }

    fun repositoriesModule(): Module = module {
        single { NotificationRepository(androidContext()) }
    }

    // No view model is resolved on the native side.
    fun viewModelsModule(): Module = module { }
}
