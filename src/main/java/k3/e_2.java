package k3;

/** Makes a new data source for each load. */
public interface e_2 {
    f_2 createDataSource();
}
