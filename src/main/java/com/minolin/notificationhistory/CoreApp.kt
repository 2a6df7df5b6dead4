/*
 * On onCreate, runs the parent's onCreate, then io.flutter.view.p_2.a with this instance, then the
 * empty initPlaceholder, and last starts Koin with Android logging, this object as context and the
 * data, repository and view-model modules.
 */
package com.minolin.notificationhistory

import di.KoinModules

import j8.a_2

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class CoreApp : a_2() {

    override fun onCreate() {
        super.onCreate()

        io.flutter.view.p_2.a(this)
        initPlaceholder()
        initKoin()
    }

    // Intentionally empty.
    private fun initPlaceholder() {
    }

    private fun initKoin() {
        // startKoin throws if a global Koin context is already started, so initKoin must run only
        // once.
        startKoin {
            androidLogger()
            androidContext(this@CoreApp)
            modules(
                listOf(
                    KoinModules.dataModule(),
                    KoinModules.repositoriesModule(),
                    KoinModules.viewModelsModule(),
                )
            )
        }
    }
}
