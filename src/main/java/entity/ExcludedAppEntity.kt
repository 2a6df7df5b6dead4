package entity

/**
 * An app whose notifications are not recorded: a row of the ExcludedAppEntity table.
 */
class ExcludedAppEntity(
    val id: String,
    val appName: String?,
    val iconFilePath: String?,
    val packageName: String,
    val createdAt: Long,
)
