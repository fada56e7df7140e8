// Stand-in for Luban's CompressionPredicate: only the member this app calls.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
