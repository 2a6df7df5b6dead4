package app.filter.dao;

import coroutines.Continuation;

/**
 * Coroutine-style methods: results come back through the Continuation argument.
 */
public interface ExcludedAppDao
{
    Object getLastExcludedApp(final Continuation continuation);
    
    Object getExcludedPackageNames(final Continuation continuation);
}
