/*
 * Declares an empty public interface in this package with no methods.
 */
package de.dravelor.businessbotapi.common.botbuilder;

public interface BotBuilderService {

}
