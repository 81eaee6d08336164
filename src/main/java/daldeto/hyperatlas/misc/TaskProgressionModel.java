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

	public int getTaskLength() {
		return taskLength;
	}

	public void setTaskLength(int taskLength) {
		this.taskLength = taskLength;
		setChanged();
	}

	public int getTaskProgression() {
		return taskProgression;
	}

	public void setTaskProgression(int taskProgression) {
		this.taskProgression = taskProgression;
		setChanged();
	}

	public String getTaskLabel() {
		return taskLabel;
	}

	public void setTaskLabel(String taskLabel) {
		this.taskLabel = taskLabel;
		setChanged();
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
		setChanged();
	}

	public String getTaskDescription() {
		return taskDescription;
	}

	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
		setChanged();
	}

	public int getCurrentTask() {
		return currentTask;
	}

	public void setCurrentTask(int currentTask) {
		this.currentTask = currentTask;
		setChanged();
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
		setChanged();
	}
}
