/*
 * Renders one of two composable bodies for an item detail view, picked by the variant byte fixed
 * at construction. Variant 0 lays out a padded, full-width column. The column holds a centered box
 * with a progress container. Below that it shows either the item's name, category and section or,
 * without an item, a state title and an optional reading section, then an optional status line.
 * Any other variant shows an amount scaled by the config factor with the unit label beneath it, or
 * a placeholder text when no amount exists. Both variants open and close nodes and groups on the
 * passed composer in matching pairs, so each start needs its end.
 */
package unnamed;

public final class ItemContentRenderer implements RenderFunction {
    /**
     * Only 0 selects the header body; every other value selects the amount body.
     */
    public final byte variant;
    /**
     * May be null; both variants then fall back to data held on state.
     */
    public final RenderItem item;
    /**
     * Read without a null check: variant 0 always reads its status, and the other variant reads
     * its reading whenever item is null.
     */
    public final RenderState state;
    /**
     * Supplies the amount factor and the unit label, and is passed on to the sections and the
     * center content.
     */
    public final RenderConfig config;

    /**
     * Stores the four values as given with no checks, so a null only surfaces when invoke
     * dereferences it.
     */
    public ItemContentRenderer(RenderItem item, RenderState state, RenderConfig config, byte variant) {
        this.variant = variant;
        this.item = item;
        this.state = state;
        this.config = config;
    }

    // Variant 0 draws the header column, any other variant the scaled value with its unit.
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Returned by both variants after rendering or skipping; only an unrecognised status in
        // variant 0 returns null instead.
        UnitValue done = UnitValue.INSTANCE;
        // Shared node factory, used whenever the composer is inserting rather than reusing a node.
        NodeFactory factory = LayoutNodes.FACTORY;
        EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
        switch (variant) {
            case 0:
                {
                    // The three arguments arrive untyped as scope, composer and a change bitmask;
                    // a wrong type fails here with ClassCastException.
                    ColumnArea scope = (ColumnArea) p1;
                    UiComposer composer = (UiComposer) p2;
                    int changed = (Integer) p3;
                    // Dereferences scope so a null scope throws NullPointerException before
                    // anything is emitted; the scope is otherwise unused.
                    scope.getClass();
                    // The mask decides whether to render: with changed = 16, changed & 0x11 is 16
                    // so the second argument is false and changed & 1 is 0; with changed = 17 the
                    // second argument is true. When shouldRender declines, skipRest skips the
                    // whole body.
                    if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                        // Full-width column padded by 20, whose children are spaced 12 apart and
                        // centered horizontally.
                        UiModifier columnModifier = UiBuilders.padding(SizeModifiers.FILL_WIDTH, 20.0F);
                        HorizontalAlignment center = UiConstants.CENTER_HORIZONTALLY;
                        ColumnPolicy columnPolicy = Columns.columnPolicy(
                                new SpacedArrangement(12.0F, new LayoutLambda((byte) 1)), center, composer, 54);
                        // Key hash and locals are captured before startNode so they describe the
                        // node about to be opened.
                        int keyHash = Long.hashCode(composer.keyHash);
                        LocalsMap locals = composer.currentLocals();
                        UiModifier modifier = ModifierMaterializer.materialize(composer, columnModifier);
                        // Node protocol, repeated for each layout node: start, create when
                        // inserting or reuse otherwise, then set measure policy, locals and key
                        // hash, finish the key hash, and set the modifier; a matching end(true)
                        // later closes the node.
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.reuseNode();
                        }
                        PropertySetter setPolicy = UiConstants.SET_MEASURE_POLICY;
                        ComposeOps.set(setPolicy, composer, columnPolicy);
                        PropertySetter setLocals = UiConstants.SET_LOCALS;
                        ComposeOps.set(setLocals, composer, locals);
                        PropertySetter setKeyHash = UiConstants.SET_KEY_HASH;
                        ComposeOps.set(setKeyHash, composer, keyHash);
                        ComposeOps.finishKeyHash(composer);
                        PropertySetter setModifier = UiConstants.SET_MODIFIER;
                        ComposeOps.set(setModifier, composer, modifier);
                        // Centered box inside the column that holds only the progress container.
                        BoxPolicy boxPolicy = Boxes.boxPolicy(UiConstants.CENTER, false);
                        int boxKeyHash = Long.hashCode(composer.keyHash);
                        LocalsMap boxLocals = composer.currentLocals();
                        UiModifier boxModifier = ModifierMaterializer.materialize(composer, emptyModifier);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.reuseNode();
                        }
                        ComposeOps.set(setPolicy, composer, boxPolicy);
                        ComposeOps.set(setLocals, composer, boxLocals);
                        ComposeOps.set(setKeyHash, composer, boxKeyHash);
                        ComposeOps.finishKeyHash(composer);
                        ComposeOps.set(setModifier, composer, boxModifier);
                        // The container gets the item's progress, or null when there is no item, a
                        // fixed size of 220, and centered content built from state and config.
                        UiBuilders.progressContainer(item != null ? item.progress : null,
                                SizeModifiers.size(220.0F), 0L, false,
                                UiBuilders.composableLambda(564067135, new CenterContent(state, config, (byte) 0), composer),
                                composer, 24624);
                        // Closes the box node, so the texts that follow become children of the
                        // column.
                        composer.end(true);
                        // Assigned in both branches below because the status line after them reads
                        // it for its caption style.
                        CompositionKey typographyKey;
                        if (item != null) {
                            composer.startGroup(114592285);
                            String name = ComposeOps.textOf(item.name, composer);
                            typographyKey = Typographies.TYPOGRAPHY;
                            TextAppearance headline = ((TypeScale) composer.read(typographyKey)).headline;
                            // The name is tinted by the item's progress through ColorScale, the
                            // same scale the other variant uses for its value tint.
                            Texts.text(name, null, ColorScale.colorFor(item.progress, composer), 0L, null, 0L, null, 0L, 0,
                                    false, 0, 0, headline, composer, 0, 131066);
                            // The category caption appears only when the category maps to a
                            // resource id; otherwise an empty group is still opened and closed, so
                            // both outcomes occupy a group.
                            Number categoryRes = ComposeOps.resourceIdOf(item.category);
                            if (categoryRes == null) {
                                composer.startGroup(114875314);
                                composer.end(false);
                            } else {
                                composer.startGroup(114875315);
                                String category = StringResources.string(categoryRes.intValue(), composer);
                                TextAppearance caption = ((TypeScale) composer.read(typographyKey)).caption;
                                Texts.text(category, null, ((Palette) composer.read(PaletteKeys.PALETTE)).mutedText, 0L,
                                        null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, caption, composer, 0, 130042);
                                composer.end(false);
                            }
                            // A divider, then the item's section, which also receives state and
                            // config.
                            Dividers.divider(null, 0.0F, 0L, composer, 0);
                            DetailSections.itemSection(item, state, config, composer, 0);
                            composer.end(false);
                        } else {
                            // Without an item, a muted title chosen from state is shown, followed
                            // by a divider and the reading section when state holds a reading.
                            composer.startGroup(115351661);
                            String title = StringResources.string(StateTexts.titleRes(state), composer);
                            typographyKey = Typographies.TYPOGRAPHY;
                            TextAppearance body = ((TypeScale) composer.read(typographyKey)).body;
                            Texts.text(title, null, ((Palette) composer.read(PaletteKeys.PALETTE)).mutedText, 0L, null,
                                    0L, new TextAlignment(3), 0L, 0, false, 0, 0, body, composer, 0, 130042);
                            Reading reading = state.reading;
                            if (reading == null) {
                                composer.startGroup(115664512);
                                composer.end(false);
                            } else {
                                composer.startGroup(115664513);
                                Dividers.divider(null, 0.0F, 0L, composer, 0);
                                DetailSections.readingSection(reading, state, config, composer, 0);
                                composer.end(false);
                            }
                            composer.end(false);
                        }
                        // The status line is optional; each known status builds its text inside
                        // its own group, and the line uses the caption style and the palette's
                        // status color.
                        Status status = state.status;
                        if (status == null) {
                            composer.startGroup(115864431);
                            composer.end(false);
                        } else {
                            composer.startGroup(115864432);
                            String statusText;
                            if (status.equals(PendingStatus.INSTANCE)) {
                                composer.startGroup(1913263822);
                                statusText = StringResources.string(2131427448, composer);
                                composer.end(false);
                            } else if (status.equals(ReadyStatus.INSTANCE)) {
                                composer.startGroup(1913266863);
                                statusText = StringResources.string(2131427346, composer);
                                composer.end(false);
                            } else {
                                // Any status that is not pending, ready or detailed closes its
                                // group, calls failNoBranch and returns null instead of done.
                                if (!(status instanceof DetailedStatus)) {
                                    composer.startGroup(1913262029);
                                    composer.end(false);
                                    LayoutLambda.failNoBranch();
                                    return null;
                                }
                                composer.startGroup(1913269901);
                                // A detailed status passes its detail as the single format
                                // argument of the string resource.
                                statusText = StringResources.formatted(2131427347,
                                        new Object[]{((DetailedStatus) status).detail}, composer);
                                composer.end(false);
                            }
                            TextAppearance caption = ((TypeScale) composer.read(typographyKey)).caption;
                            Texts.text(statusText, null, ((Palette) composer.read(PaletteKeys.PALETTE)).statusText, 0L,
                                    null, 0L, null, 0L, 0, false, 0, 0, caption, composer, 0, 131066);
                            composer.end(false);
                        }
                        // Closes the column node opened at the top of this variant.
                        composer.end(true);
                    } else {
                        composer.skipRest();
                    }
                    return done;
                }
            default:
                {
                    // Same argument layout and skip check as variant 0, but the scope is a content
                    // area.
                    ContentArea scope = (ContentArea) p1;
                    UiComposer composer = (UiComposer) p2;
                    int changed = (Integer) p3;
                    scope.getClass();
                    if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                        // The amount comes from the item when one is present, else from the
                        // state's reading, else null; an item whose amount is null does not fall
                        // back to the reading.
                        Float amount;
                        if (item != null) {
                            amount = item.amount;
                        } else {
                            Reading reading = state.reading;
                            if (reading != null) {
                                amount = reading.amount;
                            } else {
                                amount = null;
                            }
                        }
                        // With no amount, a single placeholder text in title style is drawn inside
                        // its own group.
                        if (amount == null) {
                            composer.startGroup(-1818885686);
                            Texts.text(StringResources.string(2131427445, composer), null, 0L, 0L, null, 0L, null, 0L, 0,
                                    false, 0, 0, ((TypeScale) composer.read(Typographies.TYPOGRAPHY)).title, composer, 0,
                                    131070);
                            composer.end(false);
                        } else {
                            composer.startGroup(-1818673987);
                            // Column with default vertical arrangement, centered horizontally,
                            // holding the value and the unit label.
                            HorizontalAlignment center = UiConstants.CENTER_HORIZONTALLY;
                            ColumnPolicy columnPolicy = Columns.columnPolicy(Arrangements.DEFAULT_VERTICAL, center,
                                    composer, 48);
                            int keyHash = Long.hashCode(composer.keyHash);
                            LocalsMap locals = composer.currentLocals();
                            UiModifier modifier = ModifierMaterializer.materialize(composer, emptyModifier);
                            composer.startNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.reuseNode();
                            }
                            ComposeOps.set(UiConstants.SET_MEASURE_POLICY, composer, columnPolicy);
                            ComposeOps.set(UiConstants.SET_LOCALS, composer, locals);
                            ComposeOps.set(UiConstants.SET_KEY_HASH, composer, keyHash);
                            ComposeOps.finishKeyHash(composer);
                            ComposeOps.set(UiConstants.SET_MODIFIER, composer, modifier);
                            // Scales, then rounds: amount 2.5 with factor 10.0 gives 25.0, which
                            // becomes 25 and is shown as "25".
                            String value = String.valueOf(MathUtils.roundToInt(amount.floatValue() * config.factor));
                            CompositionKey typographyKey = Typographies.TYPOGRAPHY;
                            TextAppearance display = ((TypeScale) composer.read(typographyKey)).display;
                            FontWeightSpec weight = FontWeightSpec.EMPHASIS;
                            // Progress exists only with an item, so a value taken from a reading
                            // is never tinted.
                            Number progress;
                            if (item != null) {
                                progress = item.progress;
                            } else {
                                progress = null;
                            }
                            ColorValue tint;
                            // Progress becomes an optional tint first; without a tint, the
                            // palette's value color is used instead. Each path opens and closes
                            // its own group.
                            if (progress == null) {
                                composer.startGroup(190321400);
                                composer.end(false);
                                tint = null;
                            } else {
                                composer.startGroup(190321401);
                                long color = ColorScale.colorFor(progress.floatValue(), composer);
                                composer.end(false);
                                tint = new ColorValue(color);
                            }
                            long color;
                            if (tint == null) {
                                composer.startGroup(1114520573);
                                color = ((Palette) composer.read(PaletteKeys.PALETTE)).valueText;
                                composer.end(false);
                            } else {
                                composer.startGroup(1114517008);
                                composer.end(false);
                                color = tint.value;
                            }
                            // The value is drawn in the display style with emphasis weight and the
                            // color chosen above.
                            Texts.text(value, null, color, 0L, weight, 0L, null, 0L, 0, false, 0, 0, display, composer,
                                    1572864, 131002);
                            // The unit label from config appears beneath the value in the muted
                            // label style.
                            String unit = config.unitLabel;
                            TextAppearance label = ((TypeScale) composer.read(typographyKey)).label;
                            Texts.text(unit, null, ((Palette) composer.read(PaletteKeys.PALETTE)).mutedText, 0L, null, 0L,
                                    null, 0L, 0, false, 0, 0, label, composer, 0, 131066);
                            // end(true) closes the column node, then end(false) closes the group
                            // opened for the amount case.
                            composer.end(true);
                            composer.end(false);
                        }
                    } else {
                        composer.skipRest();
                    }
                    return done;
                }
        }
    }
}
