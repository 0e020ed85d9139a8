/*
 * Composable body with three variants chosen by kind, all reading the same ListState and content
 * function. Kind 0 shows a loading view or the entry list at height 250. Kind 1 draws a padded
 * rounded card in the surface color whose body is a new kind-2 instance, and any other kind
 * renders the summary. Each variant composes only when shouldCompose allows it and otherwise skips
 * to the group end.
 */
package unnamed;

public final class ComposeContentLambda implements TernaryFunction {
    public final int kind;
    public final ListState state;
    public final UnaryFunction content;

    public ComposeContentLambda(ListState state, UnaryFunction content, int kind) {
        this.kind = kind;
        this.state = state;
        this.content = content;
    }

    public Object invoke(Object arg1, Object arg2, Object arg3) {
        switch (kind) {
            case 0: {
                ContentScope scope = (ContentScope) arg1;
                ComposeContextImpl composer = (ComposeContextImpl) arg2;

                int flags = (Integer) arg3;
                // Throws NullPointerException if scope is null; the result is otherwise unused.
                scope.getClass();

                // check is 0 only when bit 16 is set and bit 1 is clear: flags 16 gives 0, while
                // flags 17 or 0 gives 1.
                int check = (flags & 17) != 16 ? 1 : 0;

                if (composer.shouldCompose(flags & 1, check != 0)) {
                    // The placeholder appears only while loading with no entries; an empty list
                    // that is not loading still goes to EntryListView.
                    if (state.entries.isEmpty() && state.loading) {
                        // Each branch opens its own keyed group and closes it with endGroup, so
                        // the two branches stay distinct.
                        composer.startGroup(1278961781);

                        LoadingView.render(SizeModifiers.height(SizeModifiers.FILL_WIDTH, 250f), composer, 6);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(1279081348);

                        UnaryFunction child = this.content;

                        EntryListView.render(state.entries, SizeModifiers.height(SizeModifiers.FILL_WIDTH, 250f), child, composer, 0x30);

                        composer.endGroup(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }

                return UnitResult.INSTANCE;
            }

            case 1: {
                ContentScope scope = (ContentScope) arg1;
                ComposeContextImpl composer = (ComposeContextImpl) arg2;

                int flags = (Integer) arg3;
                scope.getClass();

                int check = (flags & 17) != 16 ? 1 : 0;

                if (composer.shouldCompose(flags & 1, check != 0)) {
                    RoundedShape shape = Shapes.rounded(8f);

                    ResolvedColor appBg = Colors.resolve(Palette.SURFACE, composer, 6);

                    // The card's content lambda reuses this state and content with kind 2, so the
                    // default branch supplies the card body.
                    ComposeUi.card(
                            PaddingModifiers.padding(BaseModifier.INSTANCE, 10f).combine(SizeModifiers.FILL_WIDTH),
                            shape,
                            appBg,
                            null,
                            ComposeUi.composableLambda(284633068, new ComposeContentLambda(state, content, 2), composer),
                            composer,
                            196614,
                            24
                    );
                } else {
                    composer.skipToGroupEnd();
                }

                return UnitResult.INSTANCE;
            }

            default: {
                // Kind 2 and any unknown kind expect an OverlayScope as the first argument.
                OverlayScope scope = (OverlayScope) arg1;
                ComposeContextImpl composer = (ComposeContextImpl) arg2;

                int flags = (Integer) arg3;
                scope.getClass();

                int check = (flags & 17) != 16 ? 1 : 0;

                if (composer.shouldCompose(flags & 1, check != 0)) {
                    SummaryView.render(state.summary, PaddingModifiers.padding(BaseModifier.INSTANCE, 5f), this.content, composer, 0x30);
                } else {
                    composer.skipToGroupEnd();
                }

                return UnitResult.INSTANCE;
            }
        }
    }
}
