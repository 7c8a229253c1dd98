/*
 * Turns failed-login error codes into one exception. The list constructor joins the codes into the
 * message and wraps each code in a SpecificLoginException, whose getLoginExceptionType maps its
 * code onto LoginExceptionType. Callers read the per-code exceptions through
 * getSpecificLoginExceptions() and branch on the type each one returns.
 */
package za.co.sb.core.client.comms;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LoginException extends Exception
{
  
  private static final long serialVersionUID = 9140064523654881676L;
  /**
   * Set only by the list constructor, so it stays null on exceptions made with the single-code
   * constructor, each SpecificLoginException included.
   */
  List<SpecificLoginException> loginExceptions;
  public enum LoginExceptionType
  {
    general,
    credentialSuspended,
    credentialLocked,
    sessionTimeOut,
    iAmDead,
    passwordExpired,
    passwordGracePeriod,
    incorrectCredential,
    passwordPreActivation, 
    vascoPreActivation, 
    vascoTokenResynch, 
    vascoTokenBackupExpired,
    incorrectAccount,
    userAccountSuspended    
  }
  
  /**
   * A null list throws NullPointerException from the loop in getString before anything else runs.
   * An empty list gives an empty message and an empty collection.
   */
  public LoginException(List<String> i18nErrorCodes)
  {
    
      super(getString(i18nErrorCodes));
      getSpecificLoginExceptions(i18nErrorCodes);
      
  }
  
  protected LoginException(String i18nErrorCode)
  {
    super(i18nErrorCode);
  }   
  
  /**
   * Appends a semicolon after every code, trailing one included, so ["a", "b"] gives the message
   * "a;b;".
   */
  private static String getString(List<String> errorCodes)
  {
    StringBuffer buff = new StringBuffer();
    for(String curError:errorCodes)
    {
                  buff.append(curError+";");
              }
              return buff.toString();
  }
  
    /**
     * Builds a fresh list on each call and replaces the field with it, so calling it again
     * discards the earlier collection.
     */
    protected Collection<SpecificLoginException> getSpecificLoginExceptions(List<String> errorCodes)
  {
    loginExceptions = new ArrayList<SpecificLoginException>();
    for(String curError:errorCodes)
    {
       loginExceptions.add(new SpecificLoginException(curError));
    }
    return loginExceptions;
    
  }  
  
  public Collection<SpecificLoginException> getSpecificLoginExceptions()
  {
    return loginExceptions;
  }
  
  /**
   * A non-static inner class, so each instance is bound to the LoginException that created it. It
   * goes through the single-code constructor, so it never builds a nested list of its own.
   */
  public class SpecificLoginException extends LoginException
  {
        
    private String i18nErrorCode;
    
    public SpecificLoginException(String i18nErrorCode)
    {
      super(i18nErrorCode);
      this.i18nErrorCode=i18nErrorCode;
    }

    public String getI18nErrorCode()
    {
        return i18nErrorCode;
    }
    
    /**
     * Compares the stored code against exact, case-sensitive strings in order. A null or unmatched
     * code falls back to general, so "gERRlogin.error.suspended" gives general.
     */
    public LoginExceptionType getLoginExceptionType()
    {
      if (i18nErrorCode == null)
      {
        return LoginExceptionType.general;
      }
      else if ("gERRlogin.error.Suspended".equals(i18nErrorCode))
      {
        return LoginExceptionType.credentialSuspended;
      } 
      else if ("gERRlogin.error.CredentialLocked".equals(i18nErrorCode))
      {
        return LoginExceptionType.credentialLocked;
      } 
      else if ("gERRlogin.error.SessionTimeOut".equals(i18nErrorCode))
      {
        return LoginExceptionType.sessionTimeOut;
      } 
      else if ("gERRlogin.error.SessionTimeOut".equals(i18nErrorCode))
      {
        return LoginExceptionType.sessionTimeOut;
      } 
      else if ("gERRlogin.error.InternalError".equals(i18nErrorCode))
      {
        return LoginExceptionType.iAmDead;
      } 
      else if ("gERRlogin.error.PasswordExpired".equals(i18nErrorCode))
      {
        return LoginExceptionType.passwordExpired;
      } 
      else if ("gERRlogin.error.IncorrectCredential".equals(i18nErrorCode))
      {
        return LoginExceptionType.incorrectCredential;
      } 
      else if ("gERRlogin.error.IncorrectAccount".equals(i18nErrorCode))
      {
        return LoginExceptionType.incorrectAccount;
      } 
      else if ("gERRlogin.error.PasswordPreActivation".equals(i18nErrorCode))
      {
        return LoginExceptionType.passwordPreActivation;
      } 
      else if ("gERRlogin.error.VascoPreActivation".equals(i18nErrorCode))
      {
        return LoginExceptionType.vascoPreActivation;
      } 
      else if ("gERRlogin.error.VascoTokenResync".equals(i18nErrorCode))
      {
        return LoginExceptionType.vascoTokenResynch;
      } 
      else if ("gERRlogin.error.VascoTokenBackupExpired".equals(i18nErrorCode))
      {
        return LoginExceptionType.vascoTokenBackupExpired;
      } 
      else if ("gERRlogin.error.UserAccountSuspended".equals(i18nErrorCode))
      {
        return LoginExceptionType.userAccountSuspended;
      }
      else
      {
        return LoginExceptionType.general;
      }
    }
    
  }  
}
