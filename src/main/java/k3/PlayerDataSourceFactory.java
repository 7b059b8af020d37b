package k3;

/** Makes a new data source for each load. */
public interface PlayerDataSourceFactory {
    PlayerDataSource createDataSource();
}
