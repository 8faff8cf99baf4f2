// Stand-in for the Kotlin runtime's platform implementations, which SuppressionHelper.createStrategy returns.
package strategy;

public abstract class SuppressionStrategy {
}
