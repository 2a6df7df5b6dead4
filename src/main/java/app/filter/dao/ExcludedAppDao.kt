/*
 * Declares two suspend reads of the excluded-app table: one row or null, and every excluded
 * package name.
 */
package app.filter.dao

import entity.ExcludedAppEntity

/**
 * Coroutine-style methods: results come back through the Continuation argument.
 */
interface ExcludedAppDao
{
    suspend fun getLastExcludedApp(): ExcludedAppEntity?
    
    suspend fun getExcludedPackageNames(): List<String>
}
