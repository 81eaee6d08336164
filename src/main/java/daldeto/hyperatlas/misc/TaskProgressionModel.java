package daldeto.hyperatlas.misc;

import java.util.Observable;

/**
 * The progress of a long task, such as a database import, for the observers that show it. Each
 * setter marks the model changed; the caller then calls notifyObservers().
 */
public class TaskProgressionModel extends Observable {

	private int taskLength;
	private int taskProgression;
	private String taskLabel;
	private String taskTitle;
	private String taskDescription;
	private int currentTask;
	private int status;

	public void setTaskLength(int taskLength) {
		this.taskLength = taskLength;
		setChanged();
	}

	public void setTaskProgression(int taskProgression) {
		this.taskProgression = taskProgression;
		setChanged();
	}

	public void setTaskLabel(String taskLabel) {
		this.taskLabel = taskLabel;
		setChanged();
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
		setChanged();
	}

	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
		setChanged();
	}

	public void setCurrentTask(int currentTask) {
		this.currentTask = currentTask;
		setChanged();
	}

	public void setStatus(int status) {
		this.status = status;
		setChanged();
	}
}
