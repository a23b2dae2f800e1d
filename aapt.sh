#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar/<scope>/, puts their classes
# on the class paths and runs Debian's aapt over the app's and the libraries' resources, which
# writes R.java for each package and target/quizflags.ap_ (resources and assets) for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
res=(-S src/main/res)
packages=()
for aar in target/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir=target/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    classes=target/classes
    [ "$scope" = test ] && classes=target/test-classes
    mkdir -p "$classes"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    if [ "$scope" != test ] && [ -d "$dir/res" ]; then
        # aapt 10 rejects <id name=.../> in values files.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$dir/res")
    fi
    if [ "$scope" != test ] && [ -f "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p target/generated-sources/aapt
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/aapt \
    -F target/quizflags.ap_ --extra-packages "$extra"
