package unnamed;

/**
 * A timer was saved, turned on or off, or deleted: the timer lists reload.
 */
public class AlarmTimerEventModel {
}
