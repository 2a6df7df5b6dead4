/*
 * Lists the messages that ExcludedAppsCache passes to its subscribers; there is one value.
 */
package config

enum class CacheMessage {
    CLEAR_EXCLUDED_APPS_CACHE,
}
