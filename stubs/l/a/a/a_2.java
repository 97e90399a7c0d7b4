// Stand-in for the image picker library: the callbacks, a(source, type) cancelled and b(file, source, type) picked.
package l.a.a;

import java.io.File;

public interface a_2 {
    void a(b_2 source, int type);

    void b(File file, b_2 source, int type);
}
