package database;

/** A prepared SQLite statement of the app's database; the caller closes it. */
public interface DbStatement extends androidx.sqlite.SQLiteStatement {
}
