package org.selnelor.util.interaction;

import java.util.Arrays;

/**
 * A question asked by {@link Console}: its prompt, the answers it accepts (any when none are
 * given) and the answer typed.
 */
public class Question {
	private String prompt;

	/** Accepted answers, or null when any answer is accepted. */
	private String[] possibleAnswers;

	/** The answer, null until one is given. */
	private String answer;

	public Question(String prompt) {
		this(prompt, null);
	}

	public Question(String prompt, String[] possibleAnswers) {
		this.prompt = prompt;
		this.possibleAnswers = possibleAnswers;
	}

	public String getPrompt() {
		return prompt;
	}

	/** Returns true if the question accepts the given answer. */
	public boolean isPossibleAnswer(String answer) {
		return possibleAnswers == null || Arrays.asList(possibleAnswers).contains(answer);
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
