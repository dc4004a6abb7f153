package com.zentafen.three.game.effects4;

import java.util.concurrent.Callable;

/**
 * Static class methods for conditional execution.
 */
public final class ConditionalRunner {
	/**
	 * Run a chunk of code conditionally.
	 * @param predicate Condition determining whether to run code.
	 * @param action The action to perform when the predicate is true.
	 */
	public static void runIf(
		boolean predicate,
		Runnable action
		) {
		// action is touched only when predicate is true, so null is tolerated when it is false.
		if (predicate) {
			action.run();
		}
	}

	/**
	 * Run a chunk of code conditionally.
	 * @param predicate Condition determining whether to run code.
	 * @param trueCallable The action to perform when the predicate is true.
	 * @param falseCallable The action to perform when the predicate is false.
	 * @return The result of the executed action or null if the action threw.
	 */
	public static <T> T callIf(
		boolean predicate,
		Callable<T> trueCallable,
		Callable<T> falseCallable
		) {
		// Any Exception from either callable becomes null, so null may mean failure or a real null
		// result. Errors still propagate.
		try {
			if (predicate) {
				return trueCallable.call();
			} else {
				return falseCallable.call();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Runs one chunk of code or another, based on a conditional.
	 * @param predicate Determines whether to run the first or second chunk.
	 * @param trueAction The action to perform when the predicate is true.
	 * @param falseAction The action to perform when the predicate is false.
	 */
	public static void runIfElse(
		boolean predicate,
		Runnable trueAction,
		Runnable falseAction
		) {
		if (predicate) {
			trueAction.run();
		} else {
			falseAction.run();
		}
	}
}
