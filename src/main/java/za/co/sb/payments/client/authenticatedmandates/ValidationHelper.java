/*
 * Validates one Swing field at a time through a fluent chain, appending an error SBMessage to a
 * caller-supplied list for each failed check. The caller sets a field and an error parameter, then
 * chains checks; a failure localizes the parameter, marks the field through its ErrorState
 * interface and records the message. Two flags steer the chain: proceedValidation decides whether
 * checks run at all, and didLastValidationPass holds the result of the most recent check that ran.
 * ifNotEmpty, ifTrue and elseCheck can switch checks off, and endValidation resets the field, the
 * parameter and both flags before the next field.
 */
package za.co.sb.payments.client.authenticatedmandates;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import za.co.sb.cashmanutils.common_utils.StringUtils;
import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.components.navigation.SBMessage;
import za.co.sb.core.client.internationalizer.Internationalizer;

public class ValidationHelper {

	/**
	 * Owned by the caller; errors are only appended here, never removed.
	 */
	List<SBMessage> messages;
	private JComponent field;
	private String param;
	
	public ValidationHelper(List<SBMessage> messages){
		this.messages = messages;
	}
	/**
	 * Only changed by a check that actually runs, so it keeps its old value while checks are
	 * switched off.
	 */
	private boolean didLastValidationPass = false;
	/**
	 * Starts true; only elseCheck after a pass and endValidation turn it back on.
	 */
	private boolean proceedValidation = true;
	
	private boolean proceedValidation(){
		return this.proceedValidation;
	}
	
	private void setProceedValidation(boolean proceedValidation){
		this.proceedValidation = proceedValidation;
	}

	public boolean didLastValidationPass() {
		return didLastValidationPass;
	}

	private void setDidLastValidationPass(boolean didLastValidationPass) {
		this.didLastValidationPass = didLastValidationPass;
	}
	
	public String getParam() {
		return param;
	}

	public ValidationHelper setErrorParameter(String param) {
		this.param = param;
		return this;
	}

	public JComponent getField() {
		return field;
	}

	public ValidationHelper setField(JComponent field) {
		this.field = field;
		return this;
	}
	
	private String getInputFromFeild(JComponent field){
		
		// Text fields give their text and combo boxes the selected item's toString; a combo with
		// no selection (index -1) or any other component type gives "".
		if(getField() instanceof JTextField){
			return ((JTextField)field).getText();
		}
		if(getField() instanceof JComboBox){
			JComboBox combo = ((JComboBox)field);
			if(combo.getSelectedIndex() == -1){
				return "";
			}
			return combo.getSelectedItem().toString();
		}
		return "";
	}
	
	public ValidationHelper validateIfEmpty(String paramsInput, String errorMessage){
		if(proceedValidation()){
			// Fails when StringUtils.isBlank reports the field's input blank, marking the field
			// and adding the message.
			if(StringUtils.isBlank(getInputFromFeild(getField()))){
				setErrorAndAddMessage(getField(), paramsInput, errorMessage);
				setDidLastValidationPass(false);
			}else{
				setDidLastValidationPass(true);
			}
		}
		return this;
	}
	
	public ValidationHelper validateIfEmpty(String paramsInput){
			return validateIfEmpty(paramsInput, "gERRmandatoryField");
	}
	
	public ValidationHelper validateIfEmpty( ){
		return validateIfEmpty(getParam());
	}
	
	/**
	 * Fails when trimming shortens the input, for example " abc" trims from length 4 to 3; an
	 * empty input passes.
	 */
	public ValidationHelper validateIfSpaceAtStartAndEnd(String paramsInput, String errorMessage){
		if(proceedValidation()){
			if(getInputFromFeild(getField()).trim().length() < getInputFromFeild(getField()).length()){
				setErrorAndAddMessage(getField(), paramsInput, errorMessage);
				setDidLastValidationPass(false);
			}else{
				setDidLastValidationPass(true);
			}
		}
		return this;
	}
	
	public ValidationHelper validateIfSpaceAtStartAndEnd(String errorMessage){
		return validateIfSpaceAtStartAndEnd(getParam(),errorMessage );
	}

	public ValidationHelper validateIfSpaceAtStartAndEnd(){
		return validateIfSpaceAtStartAndEnd("gERRNospace");
	}
	
	public ValidationHelper validateRegexField(String regex, String paramsInput,  String errorMessage){
		// The regex is matched against the trimmed input with String.matches, so it must cover the
		// whole value; when checks are off, neither branch runs and the last result is kept.
		if(proceedValidation() && !getInputFromFeild(getField()).trim().matches(regex)){
			setErrorAndAddMessage(getField(), paramsInput, errorMessage);
			setDidLastValidationPass(false);
		}else if(proceedValidation()){
			setDidLastValidationPass(true);
		}
		return this;
	}
	
	private String[] setInError(ErrorState field, String param,  String errorMessage){
		// The parameter is localized before use, and the same array goes to the field and the
		// message so both show the same text.
		String[] params = new String[] {Internationalizer.getInstance().retrieveValue(param)};
		field.setInError(errorMessage, params);
		return params;
	}
	
	private void addMessage(List<SBMessage> messages, String[] params, String errorMessage){
		messages.add( new SBMessage(SBMessage.ERROR_MESSAGE, errorMessage, params));
	}
	
	private ValidationHelper setErrorAndAddMessage(JComponent field, String param,  String errorMessage){
		// The field is cast to ErrorState, so any field that fails a check must implement it.
		addMessage(messages, setInError((ErrorState)field, param, errorMessage), errorMessage);
		return this;
	}
	
	public ValidationHelper setErrorAndAddMessage(String param, String errorMessage){
		// Honours the proceed flag but leaves didLastValidationPass unchanged.
		if(proceedValidation()){
			setErrorAndAddMessage(getField(), param, errorMessage);
		}
		return this;
	}
	
	public ValidationHelper setErrorAndAddMessage(String errorMessage){
		// Unlike the two-argument overload, this one adds the error even when checks are switched
		// off.
		setErrorAndAddMessage(getField(), getParam(), errorMessage);
		return this;
	}
	
	public ValidationHelper validateRegexField(String regex, String errorMessage){
		return validateRegexField(regex, getParam(), errorMessage);
	}
	
	public ValidationHelper validateCondition(boolean condition, String param, String errorMessage){
		if(proceedValidation()){
			// A true condition counts as the failure case.
			if(condition){
				setErrorAndAddMessage(getField(), param, errorMessage);
				setDidLastValidationPass(false);
			}else{
				setDidLastValidationPass(true);
			}
		}
		return this;
	}
	
	public ValidationHelper validateRegexField(String regex){
		return validateRegexField(regex, getParam(), "ERRInvalidInput");
	}
	
	public ValidationHelper ifNotEmpty(){
		// Switches later checks off when the input is empty, so an optional field is checked only
		// when filled, as in ifNotEmpty().validateIfNumeric(key).
		if(StringUtils.isEmpty(getInputFromFeild(getField()))){
			setProceedValidation(false);
		}
		return this;
	}
	
	public ValidationHelper ifTrue(boolean condition){
		// A false condition switches checks off; a true one leaves the current state, so it never
		// re-enables them.
		if(!condition){
			setProceedValidation(false);
		}
		return this;
	}
	
	public ValidationHelper elseCheck(){
		// Lets the chain go on only if the previous check passed, so a blank field gets its
		// mandatory error and no further errors; right after endValidation the flag is false, so
		// elseCheck there stops all checks.
		if(didLastValidationPass()){
			setProceedValidation(true);
		}else{
			setProceedValidation(false);
		}
		
		return this;
	}
	
	public ValidationHelper validateLength(int min, int max,String param,String errorMessage){
		if(proceedValidation()){
			// Bounds are inclusive and use the untrimmed length: with min 3 and max 5, "abcd" (4)
			// passes and "ab" (2) fails.
			if(getInputFromFeild(getField()).length() < min || getInputFromFeild(getField()).length() > max){
				setErrorAndAddMessage(getField(), param, errorMessage);
				setDidLastValidationPass(false);
			}else{
				setDidLastValidationPass(true);
			}
		}
		return this;
	}
	
	public ValidationHelper validateLength(int min, int max,String errorMessage){
		return validateLength(min, max, getParam(), errorMessage);
	}
	
	/* Ends the validation call. resets the validation helper back to it's default state. Field and error param info is reset. 
	 * Next "if" will not auto wire up to the previous one.*/
	public ValidationHelper endValidation(){
		setField(null);
		setErrorParameter(null);
		// Resetting to false means an elseCheck before any new check switches validation off.
		setDidLastValidationPass(false);
		setProceedValidation(true);
		return this;
	}
	
	public ValidationHelper validateIfNumeric(String paramsInput, String numericError){
		// One or more digits after trimming: " 123 " passes, while "" and "12a" fail.
		return validateRegexField("[\\d]+", paramsInput,  numericError);
	}
	
	public ValidationHelper validateIfNumeric(String numericError){
		return validateRegexField("[\\d]+", getParam(),  numericError);
	}

}
