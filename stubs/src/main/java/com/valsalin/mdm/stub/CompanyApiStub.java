// Stand-in for the mdm service's API (its server can't be had here).
package com.valsalin.mdm.stub;

import com.valsalin.mdm.api.CompanyApi;
import org.springframework.stereotype.Component;

@Component
public class CompanyApiStub implements CompanyApi {
}
