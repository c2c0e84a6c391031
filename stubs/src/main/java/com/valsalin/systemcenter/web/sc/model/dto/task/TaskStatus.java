// Stand-in for the systemcenter service's API (its server can't be had here): the states of an asynchronous task.
package com.valsalin.systemcenter.web.sc.model.dto.task;

public enum TaskStatus {
    DOING
}
