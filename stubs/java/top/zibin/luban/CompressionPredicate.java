// Replacement written for this project: decides per image path whether Luban compresses it.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
