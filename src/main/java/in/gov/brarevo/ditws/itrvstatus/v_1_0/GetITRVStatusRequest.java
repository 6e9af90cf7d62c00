package in.gov.brarevo.ditws.itrvstatus.v_1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://brarevo.gov.in/ditws/ITRVStatus/v_1_0}PAN"/>
 *         &lt;element ref="{http://brarevo.gov.in/ditws/ITRVStatus/v_1_0}AssessmentYear"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pan",
    "assessmentYear"
})
@XmlRootElement(name = "getITRVStatusRequest")
public class GetITRVStatusRequest {

    // JAXB binds the fields directly, so the element names come from these annotations rather than
    // the getPAN/setPAN names. propOrder above lists field names, so renaming a field means
    // updating propOrder too.
    @XmlElement(name = "PAN", required = true)
    protected String pan;
    // The assessment year is held as plain text and sent exactly as set. Its format is not checked
    // here.
    @XmlElement(name = "AssessmentYear", required = true)
    protected String assessmentYear;

    /**
     * Gets the value of the pan property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPAN() {
        return pan;
    }

    /**
     * Sets the value of the pan property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPAN(String value) {
        this.pan = value;
    }

    /**
     * Gets the value of the assessmentYear property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAssessmentYear() {
        return assessmentYear;
    }

    /**
     * Sets the value of the assessmentYear property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAssessmentYear(String value) {
        this.assessmentYear = value;
    }

}
