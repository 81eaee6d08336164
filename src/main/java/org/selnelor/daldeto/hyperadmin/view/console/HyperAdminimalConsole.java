/*
 * Runs a blocking text menu on standard input that reads one-letter commands and turns them into
 * calls on the controller: loading an XML config file, replacing the whole config with answers to
 * eleven questions, printing the config, or building. The loop lives inside the constructor, so
 * building the object does not hand control back; quitting or end of input stops the JVM through
 * System.exit. The view keeps its own copies of the eleven config strings, which setConfig fills
 * and the getters return, and it reports problems through the missing* methods as lines on
 * standard error.
 */
package org.selnelor.daldeto.hyperadmin.view.console;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.selnelor.daldeto.hyperadmin.model.HyperAdminConfigBean;
import org.selnelor.daldeto.hyperadmin.view.HyperAdminimalControlInterface;
import org.selnelor.daldeto.hyperadmin.view.HyperAdminimalViewInterface;
import org.selnelor.util.interaction.Console;
import org.selnelor.util.interaction.Interview;
import org.selnelor.util.interaction.Question;

public class HyperAdminimalConsole implements HyperAdminimalViewInterface {

	private static final String COMMAND_BUILD = "b";

	private static final String COMMAND_DISPLAY = "d";

	private static final String COMMAND_QUIT = "q";

	private static final String COMMAND_HELP = "h";

	private static final String COMMAND_LOAD_CONFIG = "l";

	private static final String COMMAND_EDIT_CONFIG = "e";

	/* keeps track of the fields content */
	private String mifField;
	private String midField;
	private String structureField;
	private String dataField;
	private String contiguityField;
	private String citiesField;
	private String authorFirstnameField;
	private String authorNameField;
	private String datasetNameField;
	private String datasetDescriptionField;
	private String outputFileField;

	/**
	 * The constructor registers this view with the controller before it pulls the initial config.
	 * setConfig dereferences that config, so control.getConfig() must not be null at this point.
	 */
	public HyperAdminimalConsole(HyperAdminimalControlInterface control) {
		super();
		control.setView(this);
		setConfig(control.getConfig());
		boolean exit = false;
		while (!exit) {
			Interview commandInterview = basicCommandInterview();
			// The command interview holds exactly one question, so index 0 carries the answer. An
			// answer that matches none of the branches below just loops back to the prompt.
			Question command = (Question) commandInterview.getQuestions().get(0);
			if (command.getAnswer() == null || COMMAND_QUIT.equals(command.getAnswer())) { // null: input ended
				exit = true;
			} else if (COMMAND_HELP.equals(command.getAnswer())) {
				System.out.println("Sorry, help not managed yet.");
			} else if (COMMAND_LOAD_CONFIG.equals(command.getAnswer())) {
				Interview loadInterview = loadConfigInterview();
				String inputPath = ((Question) loadInterview.getQuestions().get(0)).getAnswer();
				// A null path skips the load and leaves the current config in place.
				if (inputPath != null) {
					control.loadConfigFile(new File(inputPath));
				}
			} else if (COMMAND_EDIT_CONFIG.equals(command.getAnswer())) {
				Interview editInterview = editInterview();
				// Indices 0 to 10 are the order in which editInterview adds its questions; the
				// arguments follow the parameter order of this constructor, which takes the author
				// name before the first name.
				HyperAdminConfigBean newConfig = new HyperAdminConfigBean(((Question) editInterview.getQuestions().get(0)).getAnswer(), // MIF
						((Question) editInterview.getQuestions().get(1)).getAnswer(), // MID
						((Question) editInterview.getQuestions().get(2)).getAnswer(), // structure
						((Question) editInterview.getQuestions().get(3)).getAnswer(), // data
						((Question) editInterview.getQuestions().get(4)).getAnswer(), // contiguity
						((Question) editInterview.getQuestions().get(5)).getAnswer(), // cities
						((Question) editInterview.getQuestions().get(7)).getAnswer(), // author name
						((Question) editInterview.getQuestions().get(6)).getAnswer(), // author firstname
						((Question) editInterview.getQuestions().get(8)).getAnswer(), // dataset name
						((Question) editInterview.getQuestions().get(9)).getAnswer(), // dataset description
						((Question) editInterview.getQuestions().get(10)).getAnswer()); // output file
				// Both the controller and this view's fields receive the new bean. Without the
				// second call, the getters would keep returning the previous values.
				control.setConfig(newConfig);
				this.setConfig(newConfig);
			} else if (COMMAND_DISPLAY.equals(command.getAnswer())) {  // display
				// The bean is printed through its toString. A null config is reported on standard
				// error instead.
				if (control.getConfig() != null) {
					System.out.println(control.getConfig());
				} else {
					System.err.println("Controller config is null...");
				}
			} else if (COMMAND_BUILD.equals(command.getAnswer())) {
				// Build runs only after the controller accepts its inputs; otherwise a single
				// generic message is printed.
				if (control.areInputParamsValid()) {
					control.build();
				} else {
					System.err.println("Invalid input params...");
				}
			}
		}
		// exit(0) stops the JVM, so the constructor never returns to its caller.
		System.out.print("Exiting now");
		System.exit(0);
	}

	/**
	 * Asks the eleven config questions in a fixed order. The constructor reads the answers by
	 * position, so reordering, inserting or removing a question here must be matched there. On
	 * IOException it prints the stack trace and returns null.
	 */
	private Interview editInterview() {
		Console console = new Console();
		Interview inter = new Interview();
		Question mifQuestion = new Question("Type the path to the MIF file");
		inter.addQuestion(mifQuestion);
		Question midQuestion = new Question("Type the path to the MID file");
		inter.addQuestion(midQuestion);
		Question structureQuestion = new Question("Type the path to the structure file");
		inter.addQuestion(structureQuestion);
		Question dataQuestion = new Question("Type the path to the data file");
		inter.addQuestion(dataQuestion);
		// Contiguity and cities are labelled optional, but their answers go into the bean in the
		// same way as the required ones.
		Question contiguityQuestion = new Question("Type the path to the contiguity file (optional)");
		inter.addQuestion(contiguityQuestion);
		Question citiesQuestion = new Question("Type the path to the cities file (optional)");
		inter.addQuestion(citiesQuestion);
		Question authorFirstnameQuestion = new Question("Type the author first name");
		inter.addQuestion(authorFirstnameQuestion);
		Question authorNameQuestion = new Question("Type the author name");
		inter.addQuestion(authorNameQuestion);
		Question datasetNameQuestion = new Question("Type the dataset name");
		inter.addQuestion(datasetNameQuestion);
		Question datasetDescriptionQuestion = new Question("Type the dataset description");
		inter.addQuestion(datasetDescriptionQuestion);
		Question outputFileQuestion = new Question("Type the path to the output file");
		inter.addQuestion(outputFileQuestion);
		try {
			return console.getUserInputs(inter);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds a one-question interview whose allowed answers are the six command letters, passed to
	 * Question together with the prompt. It returns null if reading the input throws IOException.
	 */
	private Interview basicCommandInterview() {
		Console console = new Console();
		Interview baseInter = new Interview();
		String[] possibles = { COMMAND_HELP, COMMAND_QUIT, COMMAND_DISPLAY, 
										COMMAND_LOAD_CONFIG, COMMAND_EDIT_CONFIG, COMMAND_BUILD };
		
		// The prompt is built from the command constants, so changing a letter also changes the
		// text the user sees.
		Question commandQuestion = new Question("Type '" + COMMAND_HELP + "' for Help, '" + COMMAND_QUIT
				+ "' to Quit, '" + COMMAND_DISPLAY + "' to Display config, '" + COMMAND_LOAD_CONFIG
				+ "' to Load an xml config file, '" + COMMAND_EDIT_CONFIG + "' to Edit the config, '" + COMMAND_BUILD
				+ "' to Build", possibles);
		baseInter.addQuestion(commandQuestion);
		try {
			return console.getUserInputs(baseInter);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Asks a single free-text question for the config path. It returns null if reading the input
	 * throws IOException.
	 */
	private Interview loadConfigInterview() {
		Console console = new Console();
		Interview baseInter = new Interview();
		Question pathQuestion = new Question("Type the path to an xml configuration file");
		baseInter.addQuestion(pathQuestion);
		try {
			return console.getUserInputs(baseInter);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Always returns null; on the console, a config file is chosen only through the load command.
	 */
	public File chooseConfig() {
		return null;
	}

	/**
	 * Only the exact answer "y" returns true. The answer "n", any other answer, a null answer or a
	 * read failure all return false. A fresh Console is created for this one question.
	 */
	public boolean confirmOutput(String outputFilename) {
		Interview inter = new Interview();
		inter.addQuestion(new Question("The output filename [" + outputFilename + "] already exists. If you confirm, it will be overwritten."
				+ " Do you want to continue? (y/n)", new String[] { "y", "n" }));
		try {
			return "y".equals(((Question) new Console().getUserInputs(inter).getQuestions().get(0)).getAnswer());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public String getAuthorFirstname() {
		return authorFirstnameField;
	}

	public String getAuthorName() {
		return authorNameField;
	}

	public String getCities() {
		return citiesField;
	}

	public String getContiguity() {
		return contiguityField;
	}

	public String getData() {
		return dataField;
	}

	public String getDatasetDescription() {
		return datasetDescriptionField;
	}

	public String getDatasetName() {
		return datasetNameField;
	}

	public String getMid() {
		return midField;
	}

	public String getMif() {
		return mifField;
	}

	public String getOutputFilename() {
		return outputFileField;
	}

	public String getStructure() {
		return structureField;
	}

	/**
	 * Every missing* report is one line on standard error. The cities and contiguity messages say
	 * only "invalid", matching their optional questions.
	 */
	private void missing(String message) {
		System.err.println(message);
	}

	public void missingAuthorFirstname() {
		missing("Missing or invalid Author firstname");
	}

	public void missingAuthorName() {
		missing("Missing or invalid Author name");
	}

	public void missingCities() {
		missing("Invalid cities csv file");
	}

	public void missingContig() {
		missing("Invalid contiguities file");
	}

	public void missingData() {
		missing("Missing or invalid data file");
	}

	public void missingDatasetDescription() {
		missing("Missing or invalid dataset description");
	}

	public void missingDatasetName() {
		missing("Missing or invalid dataset name");
	}

	public void missingMid() {
		missing("Missing or invalid MID file");
	}

	public void missingMif() {
		missing("Missing or invalid MIF file");
	}

	public void missingOutputFilename() {
		missing("Missing or invalid output filename");
	}

	public void missingStruct() {
		missing("Missing or invalid structure file");
	}

	/**
	 * Sets every field to the empty string rather than null. The controller's config is not
	 * touched, so the display command still prints the previous bean.
	 */
	public void reset() {
		setMif("");
		setMid("");
		setStructure("");
		setData("");
		setContiguity("");
		setCities("");
		setAuthorFirstname("");
		setAuthorName("");
		setDatasetName("");
		setDatasetDescription("");
		setOutputFilename("");
	}

	public void setAuthorFirstname(String text) {
		authorFirstnameField = text;
	}

	public void setAuthorName(String text) {
		authorNameField = text;
	}

	public void setCities(String csvFilePath) {
		citiesField = csvFilePath;
	}

	public void setContiguity(String text) {
		contiguityField = text;
	}

	public void setData(String text) {
		dataField = text;
	}

	public void setDatasetDescription(String text) {
		datasetDescriptionField = text;
	}

	public void setDatasetName(String text) {
		datasetNameField = text;
	}

	public void setMid(String text) {
		midField = text;
	}

	public void setMif(String text) {
		mifField = text;
	}

	public void setOutputFilename(String text) {
		outputFileField = text;
	}

	public void setStructure(String text) {
		structureField = text;
	}

	/**
	 * Failure is printed on standard error, and success below on standard output.
	 */
	public void showFailedBuildLogs(StringBuffer logs) {
		System.err.println("Build failed :-(");

	}

	public void showSuccessfullBuildLogs(StringBuffer logs) {
		System.out.println("Successfull build :-)");

	}

	public void switchToEndBuildMode() {
	}

	public void switchToPendingBuildMode() {
	}

	/**
	 * Returns false to report that no locale switch took place; the console's texts are fixed
	 * English strings.
	 */
	public boolean adaptToLocale(Locale locale) {
		return false;
	}

	/**
	 * Copies each bean property into the matching field through the setters, with getOutputFile
	 * feeding outputFileField. A null config throws NullPointerException at the first getter call.
	 */
	public void setConfig(HyperAdminConfigBean config) {
		setMif(config.getMif());
		setMid(config.getMid());
		setStructure(config.getStructure());
		setData(config.getData());
		setContiguity(config.getContiguity());
		setCities(config.getCities());
		setAuthorFirstname(config.getAuthorFirstname());
		setAuthorName(config.getAuthorName());
		setDatasetName(config.getDatasetName());
		setDatasetDescription(config.getDatasetDescription());
		setOutputFilename(config.getOutputFile());
	}

}
