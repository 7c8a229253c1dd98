package za.co.sb.core.client.components.field;

/**
 * Use to indicate to a SBI18N based components the state it must be in
 */
public enum FieldState {
	/**
	 * Used to view details e.g. determines if its components are in disabled mode
	 */
	VIEW,

	/**
	 * Used to update details e.g. determines if its components are in enabled mode
	 */
    UPDATE;

	@Override
	public String toString() {
		switch (this) {
			case VIEW:
				return "VIEW";
			default:
				return "UPDATE";
		}
	}
	
	/**
	 * Only exactly "VIEW" or "UPDATE" are mapped. Case matters, and null or any other text gives
	 * null.
	 */
	public FieldState determineState(String state) {
		return state != null ? (state.equals("VIEW") ? FieldState.VIEW : (state.equals("UPDATE") ? FieldState.UPDATE : null)) : null;
	}
	
}
