package contract;

/** Something that can tell how many elements it holds. */
public interface CountContract {
    int getCount();
}
