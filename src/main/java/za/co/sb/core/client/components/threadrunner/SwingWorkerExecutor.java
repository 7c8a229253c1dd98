package za.co.sb.core.client.components.threadrunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Facilitates the execution of swing workers in a thread pool.  This can be used to limit 
 * the number of threads used by a form at the same time.  The pool will adjust its size according to
 * need.
 * 
 * <br>
 * 
 * To run a swing worker in the pool, just call the execute method as you normally
 * would.  E.g. SwingWorkerExecutor.execute(worker);
 *
 */
public class SwingWorkerExecutor {
	
	/**
	 * The SynchronousQueue holds no tasks, so each task gets an idle or new thread. With 4
	 * processors at most 81 run at once, and one more execute throws RejectedExecutionException.
	 */
	private static final ExecutorService pool = new ThreadPoolExecutor(
	        1,
	        20 * Runtime.getRuntime().availableProcessors()+1,
	        60L,
	        TimeUnit.SECONDS,
	        new SynchronousQueue<Runnable>());
	
	public static void execute(Runnable runnable) {
		pool.execute(runnable);
	}


}
