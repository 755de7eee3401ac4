/*
 * Chooses the concrete fragment class for each kind of survey point according to the theme stored
 * in currentTheme. setTheme must be called with MICRO before any create method is used. Every
 * create method throws IllegalArgumentException when the theme is null, whether never set or
 * cleared, and for any other theme value. Most content fragments are built through a
 * Factory.newInstance call that receives the survey point. The Micro "Empty" submit fragments, and
 * the survey point and CTA content fragments, are plain constructor calls.
 */
package com.talsano.surveys.presentation.design

import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.ThemeType
import com.talsano.surveys.presentation.base.DefaultSubmitFragment
import com.talsano.surveys.presentation.base.MicroDefaultSubmitFragment
import com.talsano.surveys.presentation.base.MicroSurveyPointFragment
import com.talsano.surveys.presentation.base.SurveyPointFragment
import com.talsano.surveys.presentation.cta.CtaContentFragment
import com.talsano.surveys.presentation.cta.CtaSubmitFragment
import com.talsano.surveys.presentation.cta.MicroCtaSubmitFragment
import com.talsano.surveys.presentation.cta.MicroEmptyCtaContentFragment
import com.talsano.surveys.presentation.form.FormFragment
import com.talsano.surveys.presentation.form.micro.MicroFormFragment
import com.talsano.surveys.presentation.nps.NpsContentFragment
import com.talsano.surveys.presentation.nps.NpsSubmitFragment
import com.talsano.surveys.presentation.nps.micro.MicroEmptyNpsSubmitFragment
import com.talsano.surveys.presentation.nps.micro.MicroNpsContentFragment
import com.talsano.surveys.presentation.question.csat.CsatContentFragment
import com.talsano.surveys.presentation.question.csat.CsatSubmitFragment
import com.talsano.surveys.presentation.question.csat.micro.MicroCsatContentFragment
import com.talsano.surveys.presentation.question.csat.micro.MicroEmptyCsatSubmitFragment
import com.talsano.surveys.presentation.question.date.QuestionDateFragment
import com.talsano.surveys.presentation.question.date.micro.MicroQuestionDateFragment
import com.talsano.surveys.presentation.question.multiple.QuestionMultipleFragment
import com.talsano.surveys.presentation.question.multiple.micro.MicroQuestionMultipleFragment
import com.talsano.surveys.presentation.question.numerical.NumericalContentFragment
import com.talsano.surveys.presentation.question.numerical.NumericalSubmitFragment
import com.talsano.surveys.presentation.question.numerical.micro.MicroEmptyNumericalSubmitFragment
import com.talsano.surveys.presentation.question.numerical.micro.MicroNumericalContentFragment
import com.talsano.surveys.presentation.question.shape.ShapeContentFragment
import com.talsano.surveys.presentation.question.shape.ShapeSubmitFragment
import com.talsano.surveys.presentation.question.shape.micro.MicroEmptyShapeSubmitFragment
import com.talsano.surveys.presentation.question.shape.micro.MicroShapeContentFragment
import com.talsano.surveys.presentation.question.single.QuestionSingleFragment
import com.talsano.surveys.presentation.question.single.micro.MicroQuestionSingleFragment
import com.talsano.surveys.presentation.question.smileyscale.SmileyScaleContentFragment
import com.talsano.surveys.presentation.question.smileyscale.SmileyScaleSubmitFragment
import com.talsano.surveys.presentation.question.smileyscale.micro.MicroEmptySmileyScaleSubmitFragment
import com.talsano.surveys.presentation.question.smileyscale.micro.MicroSmileyScaleContentFragment
import com.talsano.surveys.presentation.question.text.QuestionTextFragment
import com.talsano.surveys.presentation.question.text.micro.MicroQuestionTextFragment

/**
 * Implements DisplayDesignEngine as a stateful factory whose only state is the current theme; each
 * create call reads that state at the moment it runs.
 */
internal class DisplayDesignEngineImpl : DisplayDesignEngine {

    /**
     * Readable from outside but changed only through setTheme and clearTheme; its initial null
     * means create calls fail until a theme is set.
     */
    var currentTheme: ThemeType? = null
        private set

    /**
     * The new theme replaces the previous one and affects only fragments created afterwards, since
     * created fragments receive no theme reference from here.
     */
    override fun setTheme(themeType: ThemeType) {
        this.currentTheme = themeType
    }

    /**
     * After clearing, every create method throws until setTheme is called again; the exception
     * message then ends in ": null".
     */
    override fun clearTheme() {
        this.currentTheme = null
    }

    /**
     * The when is checked at call time, so the same engine can return a fragment in one call and
     * throw in the next if the theme changed in between.
     */
    override fun createSurveyPointFragment(): SurveyPointFragment<out ColorScheme> =
        when (currentTheme) {
            // Built with no arguments, unlike most other fragments here, which receive their
            // survey point through a factory.
            ThemeType.MICRO -> MicroSurveyPointFragment()
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * All three arguments are forwarded unchanged to the Micro factory; validationType may be null
     * and is passed on as null.
     */
    override fun createDefaultSubmitFragment(
        submitText: String,
        hideFooter: Boolean,
        validationType: SubmitValidationType?
    ): DefaultSubmitFragment<out ColorScheme> =
        when (currentTheme) {
            // The returned type is the abstract DefaultSubmitFragment, so callers cannot rely on
            // Micro-specific members without casting.
            ThemeType.MICRO ->
                MicroDefaultSubmitFragment.Factory.newInstance(submitText, hideFooter, validationType)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * The single-choice question fragment receives the whole survey point, from which it is
     * expected to build its answer options.
     */
    override fun createSingleQuestionFragment(surveyPoint: SurveyQuestionSurveyPoint): QuestionSingleFragment<out ColorScheme> =
        when (currentTheme) {
            ThemeType.MICRO ->
                MicroQuestionSingleFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * The multiple-choice variant takes the same SurveyQuestionSurveyPoint type as the
     * single-choice one; which method is called decides the fragment kind.
     */
    override fun createMultipleQuestionFragment(surveyPoint: SurveyQuestionSurveyPoint): QuestionMultipleFragment<out ColorScheme> =
        when (currentTheme) {
            ThemeType.MICRO ->
                MicroQuestionMultipleFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * No survey point is needed here; the CTA content fragment is created directly, and the CTA
     * button behaviour lives in the submit fragment.
     */
    override fun createCtaContentFragment(): CtaContentFragment<out ColorScheme> =
        when (currentTheme) {
            ThemeType.MICRO ->
                MicroEmptyCtaContentFragment()
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * The free-text question is another question kind that builds its own fragment from the survey
     * point through the Micro factory.
     */
    override fun createTextQuestionFragment(surveyPoint: SurveyQuestionSurveyPoint): QuestionTextFragment<out ColorScheme> =
        when (currentTheme) {
            ThemeType.MICRO ->
                MicroQuestionTextFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * submitMessage may be null; CtaSubmitFragment.resolveCtaButtonText then falls back to the
     * settings' button text or a default label.
     */
    override fun createCtaSubmitFragment(
        surveyPoint: SurveyCtaSurveyPoint,
        submitMessage: String?,
        hideFooter: Boolean
    ): CtaSubmitFragment<out ColorScheme> =
        when (currentTheme) {
            // hideFooter is forwarded to the Micro CTA factory together with the survey point and
            // message, in the same order as received.
            ThemeType.MICRO ->
                MicroCtaSubmitFragment.Factory.newInstance(surveyPoint, submitMessage, hideFooter)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * Smiley scale, like NPS, CSAT, numerical and shape, is split into a content fragment and a
     * separate submit fragment created by a paired method.
     */
    override fun createSmileyScaleContentFragment(surveyPoint: SurveyQuestionSurveyPoint): SmileyScaleContentFragment<out ColorScheme> =
        when (currentTheme) {
            ThemeType.MICRO ->
                MicroSmileyScaleContentFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * For the micro theme the submit half of the smiley scale pair is a plain constructor call
     * that receives no survey point.
     */
    override fun createSmileyScaleSubmitFragment(surveyPoint: SurveyQuestionSurveyPoint): SmileyScaleSubmitFragment<out ColorScheme> =
        when (currentTheme) {
            ThemeType.MICRO ->
                MicroEmptySmileyScaleSubmitFragment()
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * Forms use their own SurveyFormSurveyPoint type rather than the shared question point type.
     */
    override fun createFormFragment(surveyPoint: SurveyFormSurveyPoint): FormFragment<out ColorScheme> =
        when (currentTheme) {
            ThemeType.MICRO ->
                MicroFormFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * The date question is a single fragment with no paired submit fragment, like the single,
     * multiple and text questions.
     */
    override fun createDateFragment(surveyPoint: SurveyQuestionSurveyPoint): QuestionDateFragment<out ColorScheme> =
        when (currentTheme) {
            ThemeType.MICRO ->
                MicroQuestionDateFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * NPS takes SurveyNpsSurveyPoint, a distinct type from the question points used by CSAT,
     * numerical and shape.
     */
    override fun createNpsContentFragment(surveyPoint: SurveyNpsSurveyPoint): NpsContentFragment<out ColorScheme> =
        when (currentTheme) {
            ThemeType.MICRO ->
                MicroNpsContentFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * The micro NPS submit fragment is built directly with no arguments, matching the other Micro
     * "Empty" submit fragments.
     */
    override fun createNpsSubmitFragment(surveyPoint: SurveyNpsSurveyPoint): NpsSubmitFragment<out ColorScheme> =
        when (currentTheme) {
            ThemeType.MICRO ->
                MicroEmptyNpsSubmitFragment()
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * The CSAT content fragment is created through the Micro factory with the survey point, in the
     * same way as NPS.
     */
    override fun createCsatContentFragment(surveyPoint: SurveyQuestionSurveyPoint): CsatContentFragment<out ColorScheme> =
        when (currentTheme) {
            ThemeType.MICRO ->
                MicroCsatContentFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * The micro CSAT submit fragment is built directly with no arguments and paired with the
     * content fragment above.
     */
    override fun createCsatSubmitFragment(surveyPoint: SurveyQuestionSurveyPoint): CsatSubmitFragment<out ColorScheme> =
        when (currentTheme) {
            ThemeType.MICRO ->
                MicroEmptyCsatSubmitFragment()
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * The numerical scale content is built from the survey point through the Micro factory, like
     * the other paired kinds.
     */
    override fun createNumericalContentFragment(surveyPoint: SurveyQuestionSurveyPoint): NumericalContentFragment<out ColorScheme> =
        when (currentTheme) {
            ThemeType.MICRO ->
                MicroNumericalContentFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * The micro numerical submit fragment is a no-argument constructor call, following the same
     * pattern as the other paired kinds.
     */
    override fun createNumericalSubmitFragment(surveyPoint: SurveyQuestionSurveyPoint): NumericalSubmitFragment<out ColorScheme> =
        when (currentTheme) {
            ThemeType.MICRO ->
                MicroEmptyNumericalSubmitFragment()
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * The shape rating content receives the survey point through its Micro factory.
     */
    override fun createShapeContentFragment(surveyPoint: SurveyQuestionSurveyPoint): ShapeContentFragment<out ColorScheme> =
        when (currentTheme) {
            ThemeType.MICRO ->
                MicroShapeContentFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }

    /**
     * The last paired submit fragment follows the same rule: MICRO builds the empty variant, and
     * any other or null theme throws.
     */
    override fun createShapeSubmitFragment(surveyPoint: SurveyQuestionSurveyPoint): ShapeSubmitFragment<out ColorScheme> =
        when (currentTheme) {
            ThemeType.MICRO ->
                MicroEmptyShapeSubmitFragment()
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
}
