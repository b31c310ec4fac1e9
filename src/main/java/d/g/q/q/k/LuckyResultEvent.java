package d.g.q.q.k;

/**
 * The lucky box mask animation has ended: the result can show.
 */
public class LuckyResultEvent {
}
