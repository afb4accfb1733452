/*
 * Stand-in for Firebase's ServerValue: the placeholder LocalDatabase replaces with the time of the
 * write.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public class ServerTime {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
