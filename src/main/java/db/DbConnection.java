package db;

/** An open connection to the app's SQLite database: statements are prepared from it and closed by the caller. */
public interface DbConnection extends androidx.sqlite.SQLiteConnection {
}
