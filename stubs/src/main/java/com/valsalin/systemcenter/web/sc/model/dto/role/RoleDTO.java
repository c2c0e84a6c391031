// Stand-in for the systemcenter service's API (its server can't be had here): a role (no caller reads its fields).
package com.valsalin.systemcenter.web.sc.model.dto.role;

import lombok.Data;

@Data
public class RoleDTO {
}
