/*
 * Broadcasts cache messages through an RxJava PublishSubject, so a subscriber gets only the
 * messages executed after it subscribed, never earlier ones.
 */
package config

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * One instance for the app: a message executed here reaches every subscriber, such as the running
 * NotificationService.
 */
class ExcludedAppsCache {

    private val subject = PublishSubject.create<CacheMessage>()

    fun messages(): Observable<CacheMessage> = subject

    fun execute(message: CacheMessage) {
        subject.onNext(message)
    }
}
