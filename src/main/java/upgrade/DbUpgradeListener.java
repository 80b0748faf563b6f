package upgrade;

/**
 * Migrates the library's database to a new version; without one, an upgrade drops the tables.
 */
public interface DbUpgradeListener {
}
