package unnamed;

import android.content.Context;

import java.text.Collator;
import java.text.Normalizer;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Sorts named items (countries, locations) for an A-Z index: each name gets an index label, its
 * first letter without accents in upper case ("#" for a name that starts with anything else),
 * and the items are ordered by label, then by name in the user's locale.
 */
public class PinyinSortUtil {

    /** An item with a name to sort by. */
    public interface Sortable {
        String getString();
    }

    /** An item with a name to sort by. */
    public interface SortItem extends Sortable {
    }

    private static final String OTHER = "#";

    private final Collator collator;

    public PinyinSortUtil(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        collator = Collator.getInstance(locale == null ? Locale.getDefault() : locale);
    }

    /** The index label of a name: "A".."Z" or "#". */
    public String getLable(String name) {
        if (name == null || name.trim().isEmpty()) {
            return OTHER;
        }
        String plain = Normalizer.normalize(name.trim().substring(0, 1), Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "");
        char c = plain.isEmpty() ? '#' : Character.toUpperCase(plain.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : OTHER;
    }

    /** Sorts the items in place: by label ("#" last), then by name. */
    public <T extends Sortable> void sort(List<T> items) {
        Collections.sort(items, (a, b) -> {
            String nameA = a == null ? null : a.getString();
            String nameB = b == null ? null : b.getString();
            String labelA = getLable(nameA);
            String labelB = getLable(nameB);
            if (!labelA.equals(labelB)) {
                if (OTHER.equals(labelA)) {
                    return 1;
                }
                if (OTHER.equals(labelB)) {
                    return -1;
                }
                return labelA.compareTo(labelB);
            }
            return collator.compare(nameA == null ? "" : nameA, nameB == null ? "" : nameB);
        });
    }
}
