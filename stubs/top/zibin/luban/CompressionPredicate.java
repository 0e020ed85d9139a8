// Stands in for Luban (top.zibin.luban.CompressionPredicate).
package top.zibin.luban;

/** Returns false for a path that is to be passed through uncompressed. */
public interface CompressionPredicate {
    boolean apply(String path);
}
