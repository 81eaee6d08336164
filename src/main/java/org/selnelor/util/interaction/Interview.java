package org.selnelor.util.interaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The questions {@link Console} asks, in the order they were added.
 */
public class Interview {
	private List<Question> questions = new ArrayList<Question>();

	public void addQuestion(Question question) {
		questions.add(question);
	}

	public List<Question> getQuestions() {
		return questions;
	}
}
