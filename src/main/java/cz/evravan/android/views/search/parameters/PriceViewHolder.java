/*
 * Manages the price part of the search form: the sale/rent toggle, dialogs for the lower and upper
 * price, and a unit picker. Properties keep separate sale and rent prices and units. fetchPrice*
 * and setPrice* always route to the pair of the current offer type, so switching the type shows
 * the other pair. Confirming a price dialog parses the input, stores it, swaps the bounds if they
 * are reversed and redraws the row through updatePriceDisplay. The unit label arrays are indexed
 * by unit ordinal, so initUnitLabels must run before any redraw; bind() calls it first.
 */
package cz.evravan.android.views.search.parameters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cz.evravan.android.activity.BaseActivity;
import cz.evravan.android.common.annotations.KeepName;
import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.Kind;
import cz.evravan.client.search.enumerations.OfferType;
import cz.evravan.client.search.enumerations.RentUnit;
import cz.evravan.client.search.enumerations.SaleUnit;
import cz.ulikeit.reality.R;

import androidx.core.content.ContextCompat;

import app.common.IntParser;
import app.common.KeyboardHelper;
import app.common.NumberFormatter;
import app.common.ToastFactory;
import app.search.filter.SearchFilterView;

/**
 * Holder for price part of search parameters.
 */
@KeepName
public class PriceViewHolder extends SearchFilterView {

    @BindView(R.id.llFrom)
    public LinearLayout mFromContainer;
    @BindView(R.id.tvPriceFromComplete)
    public TextView mPriceFromTextView;
    @BindView(R.id.llTo)
    public LinearLayout mToContainer;
    @BindView(R.id.tvPriceToComplete)
    public TextView mPriceToTextView;
    @BindView(R.id.llUnit)
    public LinearLayout mUnitContainer;
    @BindView(R.id.tvUnitComplete)
    public TextView mTvUnitComplete;


    @BindView(R.id.sale_button)
    public Button saleButton;
    @BindView(R.id.rent_button)
    public Button rentButton;

    public CharSequence[] saleUnitLabels;
    public CharSequence[] rentUnitLabels;

    public PriceViewHolder(BaseActivity activity, ISearchProperties properties) {
        super(activity, properties);
        // Binds the annotated views and the @OnClick handlers for the sale and rent buttons from
        // the activity's view hierarchy.
        ButterKnife.bind(this, activity);
    }

    @Override
    public void bind() {
        // Must come first: updatePriceDisplay and the unit dialog index into these arrays, and
        // they are null until this runs.
        initUnitLabels();
        bindFromPriceDialog();
        bindToPriceDialog();
        bindUnitDialog();
    }

    @Override
    public void reset() {
        // Clears both price pairs, but resets only the unit of the current offer type; the other
        // type's unit keeps its value.
        properties.setSalePriceFrom(ISearchProperties.NO_PRICE);
        properties.setSalePriceTo(ISearchProperties.NO_PRICE);
        properties.setRentPriceFrom(ISearchProperties.NO_PRICE);
        properties.setRentPriceTo(ISearchProperties.NO_PRICE);
        if (properties.getOfferType() == OfferType.Rent) {
            properties.setRentUnit(RentUnit.CzkMonth);
        } else {
            properties.setSaleUnit(SaleUnit.Czk);
        }

        updateOfferTypeButtons();
        updatePriceDisplay();
    }

    @Override
    public void restore() {
        updateOfferTypeButtons();
        updatePriceDisplay();
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    /**
     * @return minimum price from case set by user.
     */
    public final int fetchPriceFrom() {
        // Reads the rent pair for Rent and the sale pair for any other offer type, matching
        // setPriceFrom and setPriceTo.
        return properties.getOfferType() == OfferType.Rent ? properties.getRentPriceFrom() : properties.getSalePriceFrom();
    }

    /**
     * @return maximum price from case set by user.
     */
    public final int fetchPriceTo() {
        return properties.getOfferType() == OfferType.Rent ? properties.getRentPriceTo() : properties.getSalePriceTo();
    }

    /**
     * Set units gray when price is unset.
     */
    public final void updateUnitColor() {
        // Gray only when both bounds are NO_PRICE; one set bound is enough for the selected color.
        if (fetchPriceFrom() == ISearchProperties.NO_PRICE && fetchPriceTo() == ISearchProperties.NO_PRICE) {
            mTvUnitComplete.setTextColor(ContextCompat.getColor(activity, R.color.price_gray));
        } else {
            mTvUnitComplete.setTextColor(ContextCompat.getColor(activity, R.color.search_selected_value));
        }
    }

    /**
     * Update price list item after data change.
     */
    public final void updatePriceDisplay() {
        CharSequence unitLabel;
        if (properties.getOfferType() == OfferType.Rent) {
            // The unit's ordinal picks the label, so the four entries in each array must follow
            // the enum order. For example, a rent unit with ordinal 2 shows the third rent label,
            // price_unit_eur_mes.
            unitLabel = rentUnitLabels[properties.getRentUnit().ordinal()];
        } else {
            unitLabel = saleUnitLabels[properties.getSaleUnit().ordinal()];
        }
        mTvUnitComplete.setText(unitLabel);

        // An unset bound shows an empty text rather than a formatted number.
        if (fetchPriceFrom() != ISearchProperties.NO_PRICE) {
            String priceFrom = NumberFormatter.formatPrice(fetchPriceFrom(), unitLabel);
            mPriceFromTextView.setText(priceFrom);
        } else {
            mPriceFromTextView.setText("");
        }

        if (fetchPriceTo() != ISearchProperties.NO_PRICE) {
            String priceTo = NumberFormatter.formatPrice(fetchPriceTo(), unitLabel);
            mPriceToTextView.setText(priceTo);
        } else {
            mPriceToTextView.setText("");
        }

        // Runs last so the color matches the prices just written.
        updateUnitColor();
    }


    public void updateOfferTypeButtons() {
        saleButton.setSelected(properties.getOfferType() == OfferType.Sale);
        rentButton.setSelected(properties.getOfferType() == OfferType.Rent);
    }

    // ---------- price from
    public final void bindFromPriceDialog() {

        mFromContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPriceDialog(R.string.price_title_from, fetchPriceFrom(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        KeyboardHelper.hideKeyboard(activity);
                        // The positive-button handler gets the dialog itself and finds the input
                        // inside the layout inflated by showPriceDialog.
                        EditText box = ((AlertDialog) dialog)
                                .findViewById(R.id.etBox);
                        if (box.getText() != null) {
                            // Spaces are removed before parsing, so grouped text such as "1 500
                            // 000" becomes 1500000; NO_PRICE is the fallback for text that does
                            // not parse, such as an empty box.
                            int value = IntParser.parseIntOrDefault(box.getText().toString()
                                    .replaceAll(" ", ""), ISearchProperties.NO_PRICE);
                            setPriceFrom(value);
                        } else {
                            setPriceFrom(ISearchProperties.NO_PRICE);
                        }
                        // The order check runs before the redraw so the row never shows a lower
                        // bound above the upper one.
                        ensurePriceOrder();
                        updatePriceDisplay();
                        dialog.dismiss();
                    }

                });
            }
        });
    }

    // ---------- price units
    public final void initUnitLabels() {
        // Each array has four labels, and the unit dialog maps the chosen index back through
        // fromInt, so the order here must match both unit enums.
        saleUnitLabels = new CharSequence[]{getString(R.string.price_unit_kc), getString(R.string.price_unit_kc_m2),
                getString(R.string.price_unit_eur), getString(R.string.price_unit_eur_m2)};

        rentUnitLabels = new CharSequence[]{getString(R.string.price_unit_kc_mes),
                getString(R.string.price_unit_kc_mes_m2), getString(R.string.price_unit_eur_mes),
                getString(R.string.price_unit_eur_mes_m2)};
    }

    // ---------- price to
    public final void bindToPriceDialog() {

        mToContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPriceDialog(R.string.price_title_to, fetchPriceTo(), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        KeyboardHelper.hideKeyboard(activity);
                        EditText box = ((AlertDialog) dialog)
                                .findViewById(R.id.etBox);
                        if (box.getText() != null) {
                            // Same parsing as the lower-bound dialog: spaces removed, NO_PRICE as
                            // the fallback.
                            int value = IntParser.parseIntOrDefault(box.getText().toString()
                                    .replaceAll(" ", ""), ISearchProperties.NO_PRICE);
                            setPriceTo(value);
                        } else {
                            setPriceTo(ISearchProperties.NO_PRICE);
                        }
                        ensurePriceOrder();
                        updatePriceDisplay();
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @OnClick(R.id.rent_button)
    public void onRentButtonClick() {
        // Only the type changes; the rent prices and unit stored earlier reappear through the
        // fetch helpers.
        properties.setOfferType(OfferType.Rent);
        updateOfferTypeButtons();
        updatePriceDisplay();
    }

    @OnClick(R.id.sale_button)
    public void onSaleButtonClick() {
        properties.setOfferType(OfferType.Sale);
        updateOfferTypeButtons();
        updatePriceDisplay();
    }

    public final void bindUnitDialog() {
        mUnitContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Choosing a unit is refused with a hint until at least one bound is set.
                if (fetchPriceFrom() == ISearchProperties.NO_PRICE && fetchPriceTo() == ISearchProperties.NO_PRICE) {
                    ToastFactory.makeToast(activity, getString(R.string.hint_set_price_first), Toast.LENGTH_LONG).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(getString(R.string.title_units));
                    // The list and the preselected index both follow the current offer type; the
                    // index is the current unit's ordinal, matching the label order.
                    builder.setSingleChoiceItems(properties.getOfferType() == OfferType.Rent ? rentUnitLabels : saleUnitLabels,
                            properties.getOfferType() == OfferType.Rent ? properties.getRentUnit().ordinal() : properties.getSaleUnit().ordinal(),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (properties.getOfferType() == OfferType.Rent) {
                                        // The tapped position is converted back with fromInt,
                                        // relying on the same order as the label array.
                                        properties.setRentUnit(RentUnit.fromInt(which));
                                    } else {
                                        properties.setSaleUnit(SaleUnit.fromInt(which));
                                    }
                                    updatePriceDisplay();
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });
    }

    public final void ensurePriceOrder() {
        // Only a pair with both bounds set is checked. If from exceeds to the values are swapped,
        // for example from 5000 and to 3000 become from 3000 and to 5000; equal values stay as
        // they are.
        if (fetchPriceTo() != ISearchProperties.NO_PRICE && fetchPriceFrom() != ISearchProperties.NO_PRICE) {
            int priceTo = fetchPriceTo();
            int priceFrom = fetchPriceFrom();
            if (priceFrom > priceTo) {
                setPriceFrom(priceTo);
                setPriceTo(priceFrom);
            }
        }
    }

    public final void setPriceTo(int priceTo) {
        if (properties.getOfferType() == OfferType.Rent) {
            properties.setRentPriceTo(priceTo);
        } else {
            properties.setSalePriceTo(priceTo);
        }
    }

    public final void setPriceFrom(int priceFrom) {
        if (properties.getOfferType() == OfferType.Rent) {
            properties.setRentPriceFrom(priceFrom);
        } else {
            properties.setSalePriceFrom(priceFrom);
        }
    }

    public final void showPriceDialog(int titleId, int price,
                                      DialogInterface.OnClickListener handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Inflates against the content root so layout parameters resolve, without attaching; the
        // dialog adopts the view through setView.
        LinearLayout layout = (LinearLayout) getInflater()
                .inflate(R.layout.dialog_box, (ViewGroup) activity.findViewById(android.R.id.content), false);
        final EditText editText = layout.findViewById(R.id.etBox);
        if (price != ISearchProperties.NO_PRICE) {
            // The prefill is written before the watcher is added, so it is not reformatted, and an
            // unset price leaves the box empty.
            editText.setText(NumberFormatter.formatInt(price));
        }
        editText.addTextChangedListener(new TextWatcher() {

            /**
             * Holds the latest value entered by user.
             */
            public String lastText = "";

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Skips text equal to the last formatted value. The watcher removes itself before
                // its own setText and re-adds itself in finally, so the rewrite does not re-enter
                // this method, even when parsing fails.
                if (!sequence.toString().equals(lastText)) {
                    editText.removeTextChangedListener(this);
                    final String cleanString = sequence.toString().replaceAll(" ", "");
                    try {
                        // Text that does not parse, such as an empty box after deleting every
                        // digit, throws here; the stack trace is printed and the text stays as
                        // typed.
                        double parsed = Double.parseDouble(cleanString);
                        String formatted = NumberFormatter.formatNumber(parsed);
                        lastText = formatted;
                        editText.setText(formatted);
                        // The caret is moved to the end because replacing the text would otherwise
                        // leave it misplaced.
                        editText.setSelection(formatted.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        editText.addTextChangedListener(this);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        Editable text = editText.getText();
        if (text != null) {
            // Places the caret after any prefilled value so typing continues from the end.
            editText.setSelection(text.length());
        }
        builder.setView(layout);
        builder.setTitle(titleId);
        builder.setPositiveButton(R.string.dialog_positive_button_ok, handler);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // Keeps the soft keyboard visible as soon as the dialog appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();

    }

    @Override
    public boolean supports(Kind kind) {
        // The price section applies to every Kind.
        return true;
    }
}
