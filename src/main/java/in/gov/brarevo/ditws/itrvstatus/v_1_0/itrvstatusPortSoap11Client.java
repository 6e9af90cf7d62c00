/*
 * Looks up the status result for a PAN and assessment year through a new service proxy on each
 * call.
 */
package in.gov.brarevo.ditws.itrvstatus.v_1_0;

public class itrvstatusPortSoap11Client {

    public String GetITRVStatusCheck(String Pan, String AssYr)
    {
    	String Status="";
    	  try {
    		
    	    ItrvstatusService service = new ItrvstatusService();
    	    ItrvstatusPort port = service.getItrvstatusPortSoap11();
    	    GetITRVStatusRequest ITRReq=new GetITRVStatusRequest();
    	    ITRReq.setPAN(Pan);
    	    ITRReq.setAssessmentYear(AssYr);
    	    GetITRVStatusResponse itrvStatus=port.getITRVStatus(ITRReq);
    
    	    Status =itrvStatus.getResult();       
    	    
    	} catch (Exception ex) {
    		// Any failure returns the exception message, which may be null, in place of a status.
    		Status=ex.getMessage();
    	}
    	
    	return Status;
     }
    	
    }
