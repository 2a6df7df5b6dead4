package com.minolin.notificationhistory

import di.KoinModules

import j8.a_2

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

    /**
     * Runs from onCreate after super, so the three modules are registered before MainActivity
     * resolves AppDatabase and the caches.
     */
    private fun initKoin() {
        vb.a_2.a {
            rb.a_2.c(this)
            rb.a_2.a(this, this@CoreApp)
            d(
                listOf(
                    KoinModules.dataModule(),
                    KoinModules.repositoriesModule(),
                    KoinModules.viewModelsModule(),
                )
            )
        }
    }
}
