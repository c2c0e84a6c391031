// Stand-in for the nc service's API (its server can't be had here): a message sent to nc by MQ (no caller reads its fields).
package com.valsalin.nc.model.dto;

import lombok.Data;

@Data
public class MQMessageInfo {
}
