/* Stand-in for ExoPlayer 2's DefaultExtractorsFactory: container parsers, none needed here. */
package a4;

public class DefaultExtractorsFactory {
}
