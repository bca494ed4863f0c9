package io.belledex.telematica.entities.automation;

/**
 * Body that creates or updates an automation task. id 0 creates a new task; a task's own id
 * updates it.
 */
public class SetTaskRequest {
    public int id;
    public int serviceId;
    public boolean isEnabled;
    public String scheduleTime;
    public String weekDays;
    public float temperatureThreshold;
    public float abVoltageThreshold;
    public int cooldownTimeInMinutes;
    public int utcOffSetInMinutes;

    public SetTaskRequest() {
    }

    /**
     * Starts from the task's current settings, so only the changed fields need setting.
     */
    public SetTaskRequest(AutomationTask task) {
        this.id = task.id;
        this.serviceId = task.serviceId;
        this.isEnabled = task.isEnabled;
        this.scheduleTime = task.scheduleTime;
        this.weekDays = task.weekDays;
        this.temperatureThreshold = task.temperatureThreshold;
        this.abVoltageThreshold = task.abVoltageThreshold;
        this.cooldownTimeInMinutes = task.cooldownTimeInMinutes;
        this.utcOffSetInMinutes = task.utcOffSetInMinutes;
    }
}
