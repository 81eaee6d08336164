package org.selnelor.util.interaction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Asks the questions of an interview on the standard output and reads each answer, a line, from
 * the standard input.
 */
public class Console {

	/**
	 * Asks each question in turn. A question with possible answers is asked again until one of them
	 * is typed. At the end of the input it stops asking: the questions left keep a null answer.
	 * 
	 * @return the given interview, holding the answers
	 * @throws IOException if the standard input cannot be read
	 */
	public Interview getUserInputs(Interview interview) throws IOException {
		for (Question question : interview.getQuestions()) {
			String answer;
			do {
				System.out.println(question.getPrompt());
				answer = readLine();
				if (answer == null) {
					return interview;
				}
			} while (!question.isPossibleAnswer(answer));
			question.setAnswer(answer);
		}
		return interview;
	}

	/**
	 * Reads one line byte by byte, so nothing past it is buffered here and lost to the next reader
	 * of the standard input. Returns null at the end of the input.
	 */
	private String readLine() throws IOException {
		int b = System.in.read();
		if (b < 0) {
			return null;
		}
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		while (b >= 0 && b != '\n') {
			line.write(b);
			b = System.in.read();
		}
		String text = line.toString();
		return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
	}
}
