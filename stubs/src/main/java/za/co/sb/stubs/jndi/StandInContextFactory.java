/*
 * Hands out proxy contexts whose lookups share one static cache, making each service on its first
 * lookup from the class that the properties resource names and reusing it after that.
 */
package za.co.sb.stubs.jndi;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * Stands in for the application server's JNDI naming service (named in jndi.properties). The
 * za.co.sb.platform helpers look a service up by its remote interface's class name; the context answers
 * with one in-memory implementation per name, the class that jndi-services.properties names for it
 * (a line: interface name = implementation class name). Only lookup and close are served.
 */
public class StandInContextFactory implements InitialContextFactory
{
    private static final Map<String, Object> SERVICES = new HashMap<String, Object>();

    public Context getInitialContext(Hashtable<?, ?> environment)
    {
        return (Context) Proxy.newProxyInstance(StandInContextFactory.class.getClassLoader(), new Class<?>[] { Context.class },
                (proxy, method, args) -> {
                    switch (method.getName())
                    {
                        case "lookup":
                            return lookup(String.valueOf(args[0]));
                        // close does nothing here, and cached services outlive every context,
                        // whereas JNDI's Context.close releases the context's resources.
                        case "close":
                            return null;
                        case "getEnvironment":
                            return new Hashtable<Object, Object>(environment);
                        case "hashCode":
                            return Integer.valueOf(System.identityHashCode(proxy));
                        case "equals":
                            return Boolean.valueOf(proxy == args[0]);
                        case "toString":
                            return "StandInContext";
                        default:
                            throw new OperationNotSupportedException(method.getName());
                    }
                });
    }

    static synchronized Object lookup(String name) throws NamingException
    {
        Object service = SERVICES.get(name);
        if (service == null)
        {
            String implementation = registry().getProperty(name);
            if (implementation == null)
            {
                throw new NameNotFoundException(name);
            }
            try
            {
                service = Class.forName(implementation).getDeclaredConstructor().newInstance();
            }
            catch (ReflectiveOperationException e)
            {
                NamingException failure = new NamingException("Cannot make " + implementation + " for " + name);
                failure.setRootCause(e);
                throw failure;
            }
            SERVICES.put(name, service);
        }
        return service;
    }

    private static Properties registry() throws NamingException
    {
        Properties registry = new Properties();
        try (InputStream in = StandInContextFactory.class.getClassLoader().getResourceAsStream("jndi-services.properties"))
        {
            if (in != null)
            {
                registry.load(in);
            }
        }
        catch (IOException e)
        {
            NamingException failure = new NamingException("Cannot read jndi-services.properties");
            failure.setRootCause(e);
            throw failure;
        }
        return registry;
    }
}
