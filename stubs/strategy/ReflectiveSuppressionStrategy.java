// Stand-in for the Kotlin runtime's reflective platform implementation; SuppressionHelper does the reflection itself.
package strategy;

public class ReflectiveSuppressionStrategy extends SuppressionStrategy {
}
