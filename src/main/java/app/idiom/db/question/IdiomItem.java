/*
 * Empty interface with no methods, implemented by IdiomQuestionImpl.
 */
package app.idiom.db.question;

public interface IdiomItem {
}
