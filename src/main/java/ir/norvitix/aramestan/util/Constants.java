/*
 * Shared values: grid spacing and column count, a preferences name, and lowercase extensions
 * accepted for album images.
 */
package ir.norvitix.aramestan.util;

import java.util.Arrays;
import java.util.List;

public interface Constants {

    public static final int GRID_PADDING = 5;
    public static final int NUM_OF_COLUMNS = 2;
    public static final String TL_PREF_NAME = "ir.norvitix.aramestan";
    
	public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");
}
