package za.co.sb.core.client.validation.annotationframework.framework;

import za.co.sb.core.client.validation.annotationframework.annotation.Future;
import za.co.sb.core.client.validation.annotationframework.annotation.Past;
import za.co.sb.core.client.validation.annotationframework.processor.AssertFalseProcessor;
import za.co.sb.core.client.validation.annotationframework.processor.AssertTrueProcessor;
import za.co.sb.core.client.validation.annotationframework.processor.EmailProcessor;
import za.co.sb.core.client.validation.annotationframework.processor.FutureProcessor;
import za.co.sb.core.client.validation.annotationframework.processor.LengthProcessor;
import za.co.sb.core.client.validation.annotationframework.processor.MaxProcessor;
import za.co.sb.core.client.validation.annotationframework.processor.MinProcessor;
import za.co.sb.core.client.validation.annotationframework.processor.NotEmptyProcessor;
import za.co.sb.core.client.validation.annotationframework.processor.NotNullProcessor;
import za.co.sb.core.client.validation.annotationframework.processor.PastProcessor;
import za.co.sb.core.client.validation.annotationframework.processor.PatternMatchProcessor;
import za.co.sb.core.client.validation.annotationframework.processor.RangeProcessor;
import za.co.sb.core.client.validation.annotationframework.processor.SizeProcessor;
import za.co.sb.core.client.validation.annotationframework.processor.SpecialCharacterProcessor;
import za.co.sb.core.client.validation.annotationframework.processor.ValidProcessor;
import za.co.sb.framework.validation.annotationframework.annotation.AssertFalse;
import za.co.sb.framework.validation.annotationframework.annotation.AssertTrue;
import za.co.sb.framework.validation.annotationframework.annotation.Email;
import za.co.sb.framework.validation.annotationframework.annotation.Length;
import za.co.sb.framework.validation.annotationframework.annotation.Max;
import za.co.sb.framework.validation.annotationframework.annotation.Min;
import za.co.sb.framework.validation.annotationframework.annotation.NotEmpty;
import za.co.sb.framework.validation.annotationframework.annotation.NotNull;
import za.co.sb.framework.validation.annotationframework.annotation.PatternMatch;
import za.co.sb.framework.validation.annotationframework.annotation.Range;
import za.co.sb.framework.validation.annotationframework.annotation.Size;
import za.co.sb.framework.validation.annotationframework.annotation.SpecialCharacter;
import za.co.sb.framework.validation.annotationframework.annotation.Valid;
import za.co.sb.framework.validation.annotationframework.framework.ValidationCommon;

/**
 * This is the Validation Singleton.
 * <p/>
 * This class can be referenced as a singleton, through the static getInstance() method.
 */
public class ValidationSingleton extends ValidationCommon {
	
    /** The instance holder. */
 	private static ValidationSingleton instance = null;

	/** 
 	 * Method to create return an instance of the Validation Singleton object.
 	 * @return An instance of the Validation Singleton.
 	 */
 	public static synchronized ValidationSingleton getInstance() {
     	// The instance is built on the first call and reused after that. The processor map is
     	// therefore filled once and shared by every caller.
     	if (instance == null) {
     		instance = new ValidationSingleton();
		}
     
     	return instance;
     }

    /** Defines a private constructor for the singleton. */
    private ValidationSingleton() {
        super();
        // Registration runs while the single instance is built. Every later call to getInstance
        // therefore sees the complete processor map.
        prepareConfiguration();
    }

    /**
     * This is the configuration method.
     * <p/>
     * This is the method which is required to be overridden by the sub classes, so that the dependent configuration
     * can be done.
     * <p/>
     * At a minimum, though, this should be done:
     * <p/>
     * <code>
     * getProcessorMap().put(<Annotation Name>.class.getName(), new <Concrete Processor Name>());
     * </code>
     */
    protected void prepareConfiguration() {
        // CORE PROCESSORS [BLOCK START] =====================================
        getProcessorMap().put(NotNull.class.getName(), new NotNullProcessor());
        // Each processor is keyed by the fully qualified class name of its annotation. A second
        // put under the same name replaces the earlier processor.
        getProcessorMap().put(Length.class.getName(), new LengthProcessor());
        getProcessorMap().put(Max.class.getName(), new MaxProcessor());
        getProcessorMap().put(Min.class.getName(), new MinProcessor());
        getProcessorMap().put(Range.class.getName(), new RangeProcessor());
        // Past and Future are this package's own annotations, not the framework ones imported for
        // the other keys. An annotation from another package would miss this entry.
        getProcessorMap().put(Past.class.getName(), new PastProcessor());
        getProcessorMap().put(Future.class.getName(), new FutureProcessor());
        getProcessorMap().put(NotEmpty.class.getName(), new NotEmptyProcessor());
        getProcessorMap().put(AssertFalse.class.getName(), new AssertFalseProcessor());
        getProcessorMap().put(AssertTrue.class.getName(), new AssertTrueProcessor());
        getProcessorMap().put(PatternMatch.class.getName(), new PatternMatchProcessor());
        getProcessorMap().put(Email.class.getName(), new EmailProcessor());
        getProcessorMap().put(Size.class.getName(), new SizeProcessor());
        getProcessorMap().put(Valid.class.getName(), new ValidProcessor());
        getProcessorMap().put(SpecialCharacter.class.getName(), new SpecialCharacterProcessor());
    }
}
