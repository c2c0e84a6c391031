// Stand-in for the dynamicform service's API (its server can't be had here): the answer to a save (no caller reads its fields).
package com.valsalin.dynamicform.model.response;

import lombok.Data;

@Data
public class SaveDynamicFormDataResponse {
}
