/*
 * The statistics event that the debug tool's pages fill and report through
 * EventReporter.reportStageEvent.
 */
package app.core;

public final class StageEvent extends StatsEvent {
}
